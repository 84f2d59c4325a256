// Stand-in for the Tencent IM SDK (a message server, not rebuilt here).
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}

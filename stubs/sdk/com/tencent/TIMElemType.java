// Stand-in for the Tencent IM SDK (a message server, not rebuilt here).
package com.tencent;

public enum TIMElemType {
    Text,
    Face,
    Image,
    Sound,
    Video,
    File,
    Custom,
}

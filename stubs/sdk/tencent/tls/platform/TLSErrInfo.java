// Stand-in for the Tencent TLS sign-in SDK (a sign-in service no registry serves): an error.
package tencent.tls.platform;

public class TLSErrInfo {

    public final int ErrCode;
    public final String Msg;

    public TLSErrInfo(int errCode, String msg) {
        ErrCode = errCode;
        Msg = msg;
    }

    @Override
    public String toString() {
        return ErrCode + ": " + Msg;
    }
}

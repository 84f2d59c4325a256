// Stand-in for the Tencent TLS sign-in SDK (a sign-in service no registry serves): password login result.
package tencent.tls.platform;

public interface TLSPwdLoginListener {

    void OnPwdLoginSuccess(TLSUserInfo userInfo);

    void OnPwdLoginReaskImgcodeSuccess(byte[] picData);

    void OnPwdLoginNeedImgcode(byte[] picData, TLSErrInfo errInfo);

    void OnPwdLoginFail(TLSErrInfo errInfo);

    void OnPwdLoginTimeout(TLSErrInfo errInfo);
}

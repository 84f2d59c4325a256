// Stand-in for the Tencent TLS sign-in SDK (a sign-in service no registry serves): a signed-in user.
package tencent.tls.platform;

public class TLSUserInfo {

    public final String identifier;

    public TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}

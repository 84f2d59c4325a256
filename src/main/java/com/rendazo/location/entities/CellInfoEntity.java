/*
 * A plain holder for one cell reading, filled through its setters. Only mnc can be read back
 * through a getter, so the other fields leave the object only through code that reads fields
 * directly. Any field that is never set stays 0, and a reader cannot tell that apart from a real
 * zero.
 */
package com.rendazo.location.entities;

/**
 * The registered cell: its type (GSM 1, CDMA 2, WCDMA 3, LTE 4), the identity fields of that type
 * and the signal strength.
 */
public class CellInfoEntity {

    /**
     * One of the four type codes listed above. It decides which identity fields below carry
     * meaning; nothing here clears the fields of the other types.
     */
    private int type;
    private int mcc;
    private int mnc;
    private int lac;
    private int cid;
    private int tac;
    private int ci;
    private int pci;
    private int psc;
    private int networkId;
    private int basestationId;
    private int systemId;
    /**
     * Three forms of the same signal strength, each stored as given, with no range check.
     */
    private int asuLevel;
    private int level;
    private int dbm;

    public int getMnc() {
        return mnc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setTac(int tac) {
        this.tac = tac;
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setBasestationId(int basestationId) {
        this.basestationId = basestationId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public void setAsuLevel(int asuLevel) {
        this.asuLevel = asuLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }
}

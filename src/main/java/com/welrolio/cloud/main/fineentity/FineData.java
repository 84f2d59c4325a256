/*
 * A list of FineServants entries, with a getter and no setter.
 */
package com.welrolio.cloud.main.fineentity;

import java.util.List;

public class FineData {
    private List<FineServants> servants;

    public List<FineServants> getServants() {
        return servants;
    }
}

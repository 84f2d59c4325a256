/*
 * A list of Brands, each pairing an img with a link; getter only.
 */
package com.welrolio.cloud.main.fineentity;

import java.util.ArrayList;

public class BrandInfo {
    private ArrayList<Brands> brands;

    public ArrayList<Brands> getBrands() {
        return brands;
    }
}

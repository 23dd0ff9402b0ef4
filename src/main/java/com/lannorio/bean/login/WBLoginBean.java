/*
 * A serializable holder for a single idstr value, so it can be put into bundles.
 */
package com.lannorio.bean.login;

import java.io.Serializable;

public class WBLoginBean implements Serializable {

    private String idstr;

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }
}

/*
 * Request body that assigns one customer name, with its nameId, to a list of codes; it is
 * write-only, built through setters and serialized by Gson.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CustomerNameUpdate {

    @Expose
    @SerializedName("codes")
    List<String> codes = null;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("nameId")
    String nameId;

    /**
     * The list is stored as passed, not copied.
     */
    public final void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNameId(String nameId) {
        this.nameId = nameId;
    }
}

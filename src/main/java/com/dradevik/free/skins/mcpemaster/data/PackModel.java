/*
 * Holds the values Gson writes out for a pack's skin list, each field under its own name or the
 * @SerializedName key. The class has setters only, so it is filled field by field and then
 * serialized; a field left unset stays null, and Gson leaves nulls out by default.
 */
package com.dradevik.free.skins.mcpemaster.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The content of a skin pack's skins.json.
 */
public class PackModel {
    private String geometry;
    private List<Skins> skins;
    @SerializedName("serialize_name")
    private String serializeName;
    @SerializedName("localization_name")
    private String localizationName;

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setSkins(List<Skins> skins) {
        this.skins = skins;
    }

    public void setSerializeName(String serializeName) {
        this.serializeName = serializeName;
    }

    public void setLocalizationName(String localizationName) {
        this.localizationName = localizationName;
    }
}

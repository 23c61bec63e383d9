/*
 * Holds the app's look and advertising settings as one value. It is built either field by field or
 * copied wholesale from an AppData. Being Serializable, a Theme can be stored or passed as a
 * whole.
 */
package cz.syrerio.app.service.model

import cz.syrerio.app.service.model.appdata.Advertisement
import cz.syrerio.app.service.model.appdata.AppData
import java.io.Serializable

/**
 * Java serialization also needs the Advertisement values held in advertisement and banners to be
 * Serializable.
 */
data class Theme(
        val menuType: Int,
        val name: String?,
        val headerColor: String?,
        val headerTextColor: String?,
        val contentColor: String?,
        val contentTextColor: String?,
        val logo: String?,
        val onlyLogo: Boolean,
        val collapsingHeader: Boolean,
        val showAdClose: Boolean,
        val css: String?,
        val advertisement: Advertisement?,
        val adMobEnabled: Boolean,
        val androidAdUnitId: String?,
        val loginUrls: ArrayList<String>?,
        val favoritesType: String?,
        val favoritesColor: String?,
        val banners: ArrayList<Advertisement>?
) :
        Serializable {
    /**
     * Arguments are positional and follow the primary constructor's order, so any new field must
     * be added here in the same position.
     */
    constructor(appData: AppData) : this(
            appData.menuType,
            appData.name,
            appData.headerColor,
            appData.headerTextColor,
            appData.contentColor,
            appData.contentTextColor,
            appData.logo,
            appData.onlyLogo,
            appData.collapsingHeader,
            appData.showAdClose,
            appData.css,
            appData.advertisement,
            appData.adMobEnabled,
            appData.androidAdUnitId,
            appData.loginUrls,
            appData.favoritesType,
            appData.favoritesColor,
            appData.banners
    )

}

package cz.syrerio.app.service.model.appdata

import java.io.Serializable

/**
 * Data of one app: its look and its sections.
 */
class AppData(
        val menuType: Int = 0,
        val name: String? = null,
        val headerColor: String? = null,
        val headerTextColor: String? = null,
        val contentColor: String? = null,
        val contentTextColor: String? = null,
        val logo: String? = null,
        val onlyLogo: Boolean = false,
        val collapsingHeader: Boolean = false,
        val showAdClose: Boolean = false,
        val css: String? = null,
        val advertisement: Advertisement? = null,
        val adMobEnabled: Boolean = false,
        val androidAdUnitId: String? = null,
        val loginUrls: ArrayList<String>? = null,
        val favoritesType: String? = null,
        val favoritesColor: String? = null,
        val banners: ArrayList<Advertisement>? = null,
        val sections: ArrayList<Section> = ArrayList()
) : Serializable

/*
 * Defines string keys that name the kinds of app section, and groups the kinds that can be
 * refreshed into one list.
 */
package cz.syrerio.app.service.model

class SectionType {
    companion object {


        @JvmField
        val REFRESHABLE_SECTIONS = arrayListOf(PAGE, ARTICLES, GALLERY, RSS, LINK, FORM, FAVORITES)

        const val FAVORITES = "favorites"
        const val GALLERY = "gallery"
        const val PAGE = "page"
        const val ARTICLES = "articles"
        const val RSS = "rss"
        const val LINK = "link"
        const val FORM = "form"
        const val CUSTOM = "custom"
        const val GPS = "gps"
        const val QR = "qr"
        const val PROGRAM = "program"
        const val MY_PROGRAM = "myProgram"
    }
}

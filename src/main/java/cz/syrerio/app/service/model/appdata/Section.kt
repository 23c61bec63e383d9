package cz.syrerio.app.service.model.appdata

import java.io.Serializable

/**
 * A section of the app with its articles and their contents.
 */
class Section(
        val id: Int = 0,
        val type: String = "",
        val name: String? = null,
        val showHeader: Boolean = false,
        val hideImages: Boolean = false,
        val favorites: Boolean = false,
        val advertisement: Advertisement? = null,
        val articles: ArrayList<Article> = ArrayList(),
        val texts: ArrayList<Text> = ArrayList(),
        val images: ArrayList<Image> = ArrayList(),
        val videos: ArrayList<Video> = ArrayList(),
        val programs: ArrayList<Program> = ArrayList()
) : Serializable {
    /**
     * The section of one article, as its page shows it.
     */
    constructor(article: Article, showHeader: Boolean, texts: ArrayList<Text>, images: ArrayList<Image>,
                videos: ArrayList<Video>, programs: ArrayList<Program>, favorites: Boolean,
                advertisement: Advertisement?) : this(article.id, article.type, article.name, showHeader,
            false, favorites, advertisement, ArrayList(), texts, images, videos, programs)
}

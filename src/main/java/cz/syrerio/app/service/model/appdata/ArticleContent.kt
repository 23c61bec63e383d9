package cz.syrerio.app.service.model.appdata

import java.io.Serializable

/**
 * Content that belongs to the article of articleId (0: to the section itself).
 */
interface ArticleContent : Serializable {
    val articleId: Int
}

/*
 * An image of an article. ArticlesAdapter reads content as a path under the app's files directory.
 */
package cz.syrerio.app.service.model.appdata

data class Image(override val articleId: Int = 0, val sectionId: Int = 0, val content: String? = null) : ArticleContent

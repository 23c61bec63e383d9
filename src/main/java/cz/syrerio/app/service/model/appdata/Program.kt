/*
 * Program content tied to an article by articleId; its content is nullable.
 */
package cz.syrerio.app.service.model.appdata

data class Program(override val articleId: Int = 0, val content: String? = null) : ArticleContent

/*
 * An article entry of a section. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package cz.syrerio.app.service.model.appdata

import java.io.Serializable

data class Article(
        val id: Int = 0,
        val customId: Int = 0,
        val type: String = "",
        val name: String? = null,
        val link: String? = null,
        val order: Int = 0,
        val visibility: Boolean = true
) : Serializable

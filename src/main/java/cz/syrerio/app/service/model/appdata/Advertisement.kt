/*
 * Holds an advertisement's id, 0 by default. It is Serializable so it can travel inside AppData
 * extras.
 */
package cz.syrerio.app.service.model.appdata

import java.io.Serializable

data class Advertisement(val id: Int = 0) : Serializable

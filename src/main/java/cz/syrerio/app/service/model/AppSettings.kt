package cz.syrerio.app.service.model

import java.io.Serializable

/**
 * Settings passed to the loading activity.
 */
class AppSettings : Serializable

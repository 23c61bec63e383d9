package cz.syrerio.app.service.model

/**
 * One app of the multi-language list: its app code and its language.
 */
data class AppLanguage(val appCode: Int, val language: Language)

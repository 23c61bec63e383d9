package cz.syrerio.app.service.model

/**
 * Languages an app can run in; toString() lower-cased is the locale tag.
 */
enum class Language {
    CS, EN
}

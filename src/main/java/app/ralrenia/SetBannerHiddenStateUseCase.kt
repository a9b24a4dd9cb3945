/*
 * Stores a hidden state for key through RalreNiaService2; the banner check reads the same key.
 */
package app.ralrenia

import app.ralrenia.api.RalreNiaService2

class SetBannerHiddenStateUseCase(private val ralreNiaRepository: RalreNiaService2) {
    fun setBannerHidden(key: String) {
        ralreNiaRepository.setBannerHiddenState(key)
    }
}

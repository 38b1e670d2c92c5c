package flutter.guru.guru_applovin_flutter

class AdState {
    companion object {
        val getHidden get() = HIDDEN
        val getFailed get() = FAILED
        val getLoaded get() = LOADED
        val getDisplayed get() = DISPLAYED
        
        /**
         * BannerAd stores and compares these values. The getters return the same constants.
         */
        const val HIDDEN = 0
        const val DISPLAYED = 1
        const val FAILED = 2
        const val LOADED = 3
    }
}

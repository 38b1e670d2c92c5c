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

    /**
     * The states the ad wrappers keep, as the same constants: a load in progress is DISPLAYED,
     * as in BannerAd.
     */
    object states {
        fun notLoaded() = HIDDEN
        fun loading() = DISPLAYED
        fun loaded() = LOADED
        fun failed() = FAILED
    }
}

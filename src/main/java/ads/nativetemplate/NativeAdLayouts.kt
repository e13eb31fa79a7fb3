package ads.nativetemplate

/** The template layouts, one for each factory. */
object NativeAdLayouts {
    val AL_TPL_COMPACT = R.layout.al_tpl_compact
    val AL_TPL_SPLASH = R.layout.al_tpl_splash
    val AL_TPL_FULL = R.layout.al_tpl_full
    val AL_TPL_MINIMAL = R.layout.al_tpl_minimal
}

package ads.nativetemplate

/** The ids of the asset views in the template layouts. */
object NativeAdIds {
    val ID_ICON = R.id.icon
    val ID_HEADLINE = R.id.headline
    val ID_DESCRIPTION = R.id.description
    /**
     * The tests look this view up null-safely, so a template layout may leave it out.
     */
    val ID_ICON_BACKGROUND_HOLDER = R.id.icon_background_holder
    val ID_ADVERTISER = R.id.advertiser
    val ID_IMAGE = R.id.image
    val ID_MEDIA_AD = R.id.media_ad
    val ID_MAIN_IMAGE = R.id.main_image
}

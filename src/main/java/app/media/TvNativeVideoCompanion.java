package app.media;

/**
 * TvNativeVideo's companion holder; it carries no state.
 */
public final class TvNativeVideoCompanion {
}

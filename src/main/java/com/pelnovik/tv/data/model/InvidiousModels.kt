package com.pelnovik.tv.data.model

import com.pelnovik.tv.data.api.ApiClient

/**
 * Convert InvidiousVideo to TvVideo for UI.
 */
fun InvidiousVideo.toTvVideo(): TvVideo {
    val videoId = videoId.ifBlank { "" }
    
    // Generate thumbnail URL
    val thumbnail = if (videoId.isNotBlank()) {
        "https://i.ytimg.com/vi/${videoId}/mqdefault.jpg"
    } else ""
    
    // Format duration
    val durationFormatted = if (lengthSeconds > 0) {
        // Minutes are not split into hours, so 125 seconds gives "2:05" and 3725 gives "62:05".
        val mins = lengthSeconds / 60
        val secs = lengthSeconds % 60
        String.format("%d:%02d", mins, secs)
    } else ""
    
    // Get author thumbnail - prefer first, fallback to last
    val authorThumbUrl = authorThumbnails.firstOrNull()?.url 
        ?: authorThumbnails.lastOrNull()?.url
    
    // Format view count — omit entirely if viewCount is 0 or null
    val viewText = viewCount?.takeIf { it > 0 }?.let { formatViews(it) }
    
    return TvVideo(
        id = videoId,
        title = title.ifBlank { "Untitled" },
        author = author ?: "Unknown",
        authorId = authorId ?: "",
        thumbnailUrl = thumbnail,
        duration = durationFormatted,
        viewCount = viewText,
        publishedText = publishedText,
        authorAvatarUrl = fixThumbnailUrl(authorThumbUrl),
        isLive = liveNow,
        publishedTimestamp = published ?: 0L
    )
}

/**
 * Rewrites a non-blank thumbnail URL through the API client; null for a missing or blank URL.
 */
private fun fixThumbnailUrl(url: String?): String? {
    if (!url.isNullOrBlank()) {
        return ApiClient.rewriteStreamUrl(url)
    }
    return null
}

private fun formatViews(v: Long): String {
    return when {
        // Thresholds are checked from largest down, so 1_500_000 gives "1.5M views" and 1_234
        // gives "1.2K views". Counts under 1000 keep no decimal.
        v >= 1_000_000_000 -> String.format("%.1fB views", v / 1_000_000_000.0)
        v >= 1_000_000 -> String.format("%.1fM views", v / 1_000_000.0)
        v >= 1_000 -> String.format("%.1fK views", v / 1_000.0)
        else -> "$v views"
    }
}

/**
 * Convert SearchResultItem to TvVideo for UI.
 *
 * @return TvVideo or null if item is not a video or has no video id
 */
fun SearchResultItem.toTvVideo(): TvVideo? {
    // A blank type counts as a video, and any other type is dropped, so mixed search results yield
    // only videos.
    if (type.isNotBlank() && type != "video") return null
    val videoId = this.videoId ?: return null
    
    val thumbnail = "https://i.ytimg.com/vi/${videoId}/mqdefault.jpg"
    
    var durationFormatted: String? = null
    if (lengthSeconds != null) {        
        if (lengthSeconds > 0) {
            val mins = lengthSeconds / 60
            val secs = lengthSeconds % 60
            durationFormatted = String.format("%d:%02d", mins, secs)
        }
    }
    // A missing, zero or negative length leaves the duration as an empty string.
    durationFormatted = durationFormatted ?: ""
    
    val authorThumbUrl = authorThumbnails?.firstOrNull()?.url
    
    var viewText: String? = null
    if (viewCount != null) {
        // A zero or negative count leaves viewText null, so no view text is shown.
        if (viewCount > 0) {
            viewText = formatViews(viewCount)
        }
    }
    
    // A null liveNow is treated as not live.
    return TvVideo(
        id = videoId,
        title = title ?: "Untitled",
        author = author ?: "Unknown",
        authorId = authorId ?: "",
        thumbnailUrl = thumbnail,
        duration = durationFormatted,
        viewCount = viewText,
        publishedText = publishedText,
        authorAvatarUrl = fixThumbnailUrl(authorThumbUrl),
        isLive = liveNow == true,
        publishedTimestamp = published ?: 0L
    )
}

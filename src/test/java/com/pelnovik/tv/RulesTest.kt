/*
 * Checks the pure conversions the app relies on, without launching it: turning Invidious videos
 * and search items into TvVideo, and rewriting stream and image URLs onto the configured instance.
 */
package com.pelnovik.tv

import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.model.InvidiousVideo
import com.pelnovik.tv.data.model.SearchResultItem
import com.pelnovik.tv.data.model.toTvVideo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the feed, search and player rest on, without the app around them. */
class RulesTest {
    @Test
    fun videosGetTheirDurationAndViewText() {
        val v = InvidiousVideo(videoId = "a", lengthSeconds = 3725, viewCount = 1_500_000).toTvVideo()
        // 3725 seconds is 62 minutes and 5 seconds, shown as 62:05 with no hour part; 1,500,000
        // views becomes 1.5M.
        assertEquals(listOf("62:05", "1.5M views"), listOf(v.duration, v.viewCount))
        val bare = InvidiousVideo(videoId = "b", viewCount = 0).toTvVideo()
        // No length gives an empty duration, zero views gives no view text, and a missing title
        // becomes Untitled.
        assertEquals(listOf("", null, "Untitled"), listOf(bare.duration, bare.viewCount, bare.title))
        assertEquals("999 views", InvidiousVideo(viewCount = 999).toTvVideo().viewCount)
        assertEquals("1.2K views", SearchResultItem(videoId = "c", viewCount = 1_234).toTvVideo()!!.viewCount)
    }

    @Test
    fun searchKeepsOnlyVideosWithAnId() {
        val items = listOf(
            SearchResultItem(type = "channel", videoId = "x"), SearchResultItem(type = "playlist", videoId = "y"),
            SearchResultItem(type = "video"), SearchResultItem(type = "", videoId = "b"), SearchResultItem(type = "video", videoId = "c")
        )
        // Channel and playlist entries and a video without an id are dropped; an entry with an
        // empty type and an id still counts as a video.
        assertEquals(listOf("b", "c"), items.mapNotNull { it.toTvVideo()?.id })
    }

    @Test
    fun streamAndImageUrlsGoThroughTheInstance() {
        // The spaces and the trailing slash are removed from the instance, and ApiClient's
        // instance stays changed after this test.
        ApiClient.setInstance(" http://inst.test/ ")
        assertEquals(
            listOf(
                "http://inst.test/videoplayback?id=a&itag=22", "http://inst.test/vi/a/mq.jpg",
                "http://inst.test/videoplayback?id=a", "http://inst.test/ggpht/abc=s88", "https://example.com/a"
            ),
            listOf(
                "/videoplayback?id=a&itag=22", "//i.ytimg.com/vi/a/mq.jpg", "https://rr1---sn-x.googlevideo.com/videoplayback?id=a",
                "https://yt3.ggpht.com/abc=s88", "https://example.com/a"
            ).map(ApiClient::rewriteStreamUrl)
        )
    }
}

package com.pelnovik.tv.data.api

import android.util.Xml
import com.pelnovik.tv.data.model.InvidiousVideo
import com.pelnovik.tv.data.model.SearchResultItem
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.StringReader

/**
 * Talks to the Invidious instance, the daily search-trends feed and the InnerTube player endpoint.
 * The models carry no generated adapters, so Moshi reads them by Kotlin reflection.
 */
@OptIn(ExperimentalStdlibApi::class)
object ApiClient {
    private val instance = MutableStateFlow("https://yewtu.be")
    val instanceFlow: StateFlow<String> = instance

    /** Where the daily search-trends RSS feed is served. */
    var trendsBaseUrl = "https://trends.google.com"

    /** Where YouTube's InnerTube player endpoint is served. */
    var innerTubeBaseUrl = "https://www.youtube.com"

    private val client = OkHttpClient()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun setInstance(url: String) {
        instance.value = url.trim().trimEnd('/')
    }

    suspend fun trending(type: String? = null, region: String = "VN"): List<InvidiousVideo> =
        get("/api/v1/trending", "type" to type, "region" to region)

    suspend fun popular(): List<InvidiousVideo> = get("/api/v1/popular")

    suspend fun search(query: String, region: String = "VN"): List<SearchResultItem> =
        get("/api/v1/search", "q" to query, "type" to "video", "region" to region)

    suspend fun suggestions(query: String): List<String> =
        get<Map<String, Any?>>("/api/v1/search/suggestions", "q" to query)["suggestions"] as? List<String> ?: emptyList()

    suspend fun video(id: String): InvidiousVideo = get("/api/v1/videos/$id")

    /** The item titles of the daily search-trends feed for [geo]. */
    suspend fun trendingKeywords(geo: String = "VN"): List<String> {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(fetch(Request.Builder().url("$trendsBaseUrl/trending/rss?geo=$geo").build())))
        val titles = mutableListOf<String>()
        var inItem = false
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == "item") inItem = true
            else if (parser.name == "title" && inItem) titles += parser.nextText().trim()
        }
        return titles
    }

    /** The first stream URL InnerTube's player endpoint gives for [videoId], or null. */
    suspend fun innerTubeStreamUrl(videoId: String): String? {
        val body = """{"videoId":"$videoId","context":{"client":{"clientName":"ANDROID","clientVersion":"19.09.37"}}}"""
        val json = fetch(
            Request.Builder().url("$innerTubeBaseUrl/youtubei/v1/player")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        )
        val player = moshi.adapter<Map<String, Any?>>().fromJson(json)
        val formats = (player?.get("streamingData") as? Map<*, *>)?.get("formats") as? List<*>
        return (formats?.firstOrNull() as? Map<*, *>)?.get("url") as? String
    }

    /**
     * Makes a stream or thumbnail URL go through the instance: relative paths are joined to it,
     * protocol-less ones get https, and video and image hosts are swapped for the instance.
     */
    fun rewriteStreamUrl(url: String): String {
        if (url.startsWith("//")) return rewriteStreamUrl("https:$url")
        if (url.startsWith("/")) return instance.value + url
        val parsed = url.toHttpUrlOrNull() ?: return url
        val path = parsed.encodedPath + (parsed.encodedQuery?.let { "?$it" } ?: "")
        return when {
            parsed.host.endsWith("googlevideo.com") || parsed.host.endsWith("ytimg.com") -> instance.value + path
            parsed.host.endsWith("ggpht.com") -> instance.value + "/ggpht" + path
            else -> url
        }
    }

    private suspend inline fun <reified T> get(path: String, vararg query: Pair<String, String?>): T {
        val url = (instance.value + path).toHttpUrl().newBuilder()
        for ((name, value) in query) if (value != null) url.addQueryParameter(name, value)
        return moshi.adapter<T>().fromJson(fetch(Request.Builder().url(url.build()).build()))
            ?: throw IOException("Empty answer from $path")
    }

    private suspend fun fetch(request: Request): String = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from ${request.url.encodedPath}")
            response.body!!.string()
        }
    }
}

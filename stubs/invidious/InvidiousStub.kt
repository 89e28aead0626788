// Stand-in for the Invidious server, the daily search-trends RSS feed and the InnerTube player
// endpoint, used by the tests and the README's start. It serves made-up data from a JSON file.
package stubs.invidious

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

private data class Video(
    val id: String, val title: String, val author: String, val authorId: String, val lengthSeconds: Int,
    val viewCount: Long, val published: Long, val category: String, val keywords: List<String>,
    val live: Boolean = false,
    val failingStreams: Int = 0, // how many formatStreams, best first, answer 404
)

class InvidiousStub(
    dataPath: Path = Paths.get(System.getProperty("invidious.data") ?: "stubs/invidious/videos.json"),
) {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val json = moshi.adapter(Any::class.java)
    private val videos: List<Video> = moshi
        .adapter<List<Video>>(Types.newParameterizedType(List::class.java, Video::class.java))
        .fromJson(Files.readString(dataPath))!!
        .sortedByDescending { it.viewCount }
    private val byId = videos.associateBy { it.id }
    private val log = Collections.synchronizedList(mutableListOf<String>())
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"
    val requests: List<String> get() = synchronized(log) { log.toList() }

    @Volatile
    var down = false

    fun start(): InvidiousStub {
        pool = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = pool
            createContext("/") { ex ->
                ex.use { runCatching { handle(ex) }.onFailure { runCatching { send(ex, 500, "text/plain", "$it") } } }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = query(ex.requestURI.rawQuery)
        log += ex.requestURI.toString()
        if (down) return send(ex, 503, "text/plain", "instance down")
        when {
            path == "/api/v1/trending" -> sendJson(ex, videos.filter { v ->
                q["type"].isNullOrBlank() || v.category.equals(q["type"], ignoreCase = true)
            }.map(::item))
            path == "/api/v1/popular" -> sendJson(ex, videos.map(::item))
            path == "/api/v1/search" -> sendJson(ex, search(q))
            // Suggestions come from local keywords and titles by prefix, at most 8, rather than
            // from YouTube's suggestion service.
            path == "/api/v1/search/suggestions" -> {
                val prefix = q["q"].orEmpty().trim().lowercase()
                val all = videos.flatMap { it.keywords } + videos.map { it.title.lowercase() }
                val hits = all.distinct().filter { prefix.isNotEmpty() && it.startsWith(prefix) }.take(8)
                sendJson(ex, mapOf("query" to q["q"].orEmpty(), "suggestions" to hits))
            }
            path.startsWith("/api/v1/videos/") -> details(ex, path.removePrefix("/api/v1/videos/"))
            path == "/videoplayback" -> {
                val v = byId[q["id"]]
                val pos = listOf("22", "18").indexOf(q["itag"])
                // Every stream that is found plays the same second of silent WAV, whatever its
                // itag. With failingStreams = 1, itag 22 gets 404 and itag 18 plays. A URL that
                // carries c never fails.
                if (v == null || (q["c"] == null && pos in 0 until v.failingStreams)) notFound(ex)
                else send(ex, 200, "audio/wav", WAV)
            }
            // Thumbnails and avatars are a one-colour PNG taken from the path's hash, not real
            // images.
            path.startsWith("/vi/") || path.startsWith("/ggpht/") -> send(ex, 200, "image/png", png(path.hashCode()))
            path == "/trending/rss" -> send(ex, 200, "application/rss+xml; charset=utf-8", rss())
            path == "/youtubei/v1/player" && ex.requestMethod == "POST" -> {
                // Only videoId is read from the body and the client context is ignored. The answer
                // always holds one itag 18 format and no adaptive formats.
                val body = runCatching { json.fromJson(ex.requestBody.readBytes().decodeToString()) as Map<*, *> }
                val v = byId[body.getOrNull()?.get("videoId") as? String]
                sendJson(ex, if (v == null) {
                    mapOf("playabilityStatus" to mapOf("status" to "ERROR", "reason" to "Video unavailable"))
                } else {
                    val url = "$VIDEO_HOST/videoplayback?id=${v.id}&itag=18&c=ANDROID"
                    val format = mapOf("itag" to 18, "url" to url, "mimeType" to "audio/wav", "qualityLabel" to "360p")
                    mapOf("playabilityStatus" to mapOf("status" to "OK"),
                        "streamingData" to mapOf("formats" to listOf(format)))
                })
            }
            else -> notFound(ex)
        }
    }

    private fun search(q: Map<String, String>): List<Any> {
        val words = q["q"].orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        // Unlike Invidious, any page after the first is empty. Matching is a plain substring test
        // of each word against the title, author, category and keywords.
        if (words.isEmpty() || (q["page"]?.toIntOrNull() ?: 1) > 1) return emptyList()
        val hits = videos.filter { v ->
            val text = (listOf(v.title, v.author, v.category) + v.keywords).joinToString("\n").lowercase()
            words.all { it in text }
        }
        val channels = hits.groupBy { it.authorId }.map { (id, vs) ->
            mapOf("type" to "channel", "author" to vs[0].author, "authorId" to id,
                "authorThumbnails" to authorThumbs(id), "subCount" to vs.sumOf { it.viewCount } / 100)
        }
        return when (q["type"]) {
            "video" -> hits.map(::item)
            "channel" -> channels
            else -> hits.map(::item) + channels
        }
    }

    private fun details(ex: HttpExchange, id: String) {
        val v = byId[id] ?: return sendJson(ex, mapOf("error" to "This video is not available"), 404)
        fun stream(url: String, itag: String, quality: String, label: String) = mapOf("url" to url,
            "itag" to itag, "type" to "video/mp4", "quality" to quality, "qualityLabel" to label,
            "resolution" to label, "container" to "mp4")
        val recommended = (videos.filter { it.category == v.category } + videos).distinct()
            .filter { it.id != v.id }.take(6)
        // Details carry only two format streams, the 720p one with a relative URL, and
        // adaptiveFormats is always empty.
        sendJson(ex, item(v) + mapOf(
            "description" to "${v.title} by ${v.author}. Tags: ${v.keywords.joinToString()}",
            "hlsUrl" to if (v.live) "$baseUrl/api/manifest/hls_variant/${v.id}.m3u8" else null, // null: left out
            "formatStreams" to listOf(
                stream("/videoplayback?id=${v.id}&itag=22", "22", "hd720", "720p"),
                stream("$VIDEO_HOST/videoplayback?id=${v.id}&itag=18", "18", "medium", "360p"),
            ),
            "adaptiveFormats" to emptyList<Any>(),
            "recommendedVideos" to recommended.map(::item),
        ))
    }

    private fun item(v: Video): Map<String, Any> {
        // publishedText is only "today" or whole days, so 400 days stays "400 days ago", where
        // Invidious switches to larger units.
        val days = (System.currentTimeMillis() / 1000 - v.published) / 86400
        return mapOf(
            "type" to "video", "title" to v.title, "videoId" to v.id, "author" to v.author, "authorId" to v.authorId,
            "authorUrl" to "/channel/${v.authorId}",
            "videoThumbnails" to listOf(mapOf("quality" to "medium",
                "url" to "https://i.ytimg.com/vi/${v.id}/mqdefault.jpg", "width" to 320, "height" to 180)),
            "authorThumbnails" to authorThumbs(v.authorId),
            "lengthSeconds" to v.lengthSeconds, "viewCount" to v.viewCount, "published" to v.published,
            "publishedText" to if (days < 1) "today" else "$days days ago",
            "liveNow" to v.live, "keywords" to v.keywords, "genre" to v.category.replaceFirstChar { it.uppercase() },
        )
    }

    private fun authorThumbs(authorId: String) =
        listOf(mapOf("url" to "//yt3.ggpht.com/$authorId=s88", "width" to 88, "height" to 88))

    // The 10 most frequent keywords (ties: alphabetical) as an RSS 2.0 feed.
    private fun rss(): String {
        val top = videos.flatMap { it.keywords }.groupingBy { it }.eachCount().entries
            .sortedWith(compareBy({ -it.value }, { it.key })).take(10)
        val items = top.joinToString("") { "<item><title>${escape(it.key)}</title></item>" }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>" +
            "<title>Daily Search Trends</title>$items</channel></rss>"
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    private fun notFound(ex: HttpExchange) = sendJson(ex, mapOf("error" to "Not found"), 404)

    private fun sendJson(ex: HttpExchange, body: Any, status: Int = 200) =
        send(ex, status, "application/json; charset=utf-8", json.toJson(body))

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) =
        send(ex, status, type, text.toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    private companion object {
        const val VIDEO_HOST = "https://rr1---sn-stub.googlevideo.com"

        // 1 second of 16-bit mono PCM silence at 8000 Hz.
        val WAV: ByteArray = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16)
            putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(16000)
        }.array()

        // A 32x18 PNG of one colour.
        fun png(rgb: Int): ByteArray {
            val img = BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 32) for (y in 0 until 18) img.setRGB(x, y, rgb and 0xFFFFFF)
            return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
    }
}

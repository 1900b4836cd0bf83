/*
 * Runs GraphRequestExecutor against a GraphEndpointServer on this machine and checks what that
 * server received or what each callback got. A test must call startEndpoint before it executes a
 * batch. startEndpoint starts the server, gives HttpsURLConnection the server's socket factory,
 * and configures and initialises the Facebook SDK. It also records the server, so tearDown can
 * stop it and put the default socket factory back. The last test needs no server: it only watches
 * what the executor logs through Timber when used as an initialisation listener.
 */
package app.request

import com.appharbr.sdk.engine.InitializationFailureReason
import com.facebook.FacebookSdk
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import graphendpoint.GraphEndpointServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

@RunWith(RobolectricTestRunner::class)
class GraphRequestExecutorTest {
    /**
     * Read once per test instance, before startEndpoint replaces the process-wide default, so
     * tearDown can restore it; otherwise later tests would keep connecting with the endpoint's
     * factory.
     */
    private val defaultSockets: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    /**
     * Set by startEndpoint for tearDown to stop; a test that stops the server itself sets it back
     * to null.
     */
    private var server: GraphEndpointServer? = null

    // The SDK's graph domain setting points it at the local endpoint (and stays there afterwards,
    // so no background SDK call leaves this machine).
    private fun startEndpoint(): GraphEndpointServer {
        val endpoint = GraphEndpointServer.start()
        server = endpoint
        // Every HttpsURLConnection created after this uses the endpoint's factory, which is how
        // the SDK's HTTPS calls get through to the local server.
        HttpsURLConnection.setDefaultSSLSocketFactory(endpoint.socketFactory())
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("local-client-token")
        // The id, token and domain are all set before sdkInitialize and fullyInitialize run, so
        // initialisation starts with them in place.
        FacebookSdk.setFacebookDomain(endpoint.domain())
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        FacebookSdk.fullyInitialize()
        return endpoint
    }

    @After
    fun tearDown() {
        // The safe call skips tests that cleared server, so a server is never stopped twice.
        server?.stop()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
    }

    // Simple values go url-encoded and gzipped; one attachment turns the body into multipart form data.
    @Test
    fun postBodies() {
        val server = startEndpoint()
        // The ampersand must survive url-encoding to come back as "Hello & bye", and the array
        // arrives flattened into indexed fields tags[0] and tags[1].
        val graphObject = JSONObject().put("title", "Hello & bye").put("tags", JSONArray().put("a").put("b"))
        val post = GraphRequestExecutor.newPostRequest(null, "me/notes", graphObject, null)
        // Added after the request is built, as an int, and read back from the body as the string
        // "3".
        post.parameters.putInt("count", 3)
        GraphRequestExecutor.executeBatch(GraphRequestBatch(post))
        val encoded = server.received("me/notes")
        assertEquals("application/x-www-form-urlencoded", encoded.contentType)
        assertEquals("gzip", encoded.contentEncoding)
        assertEquals("Hello & bye", encoded.fields["title"])
        assertEquals("b", encoded.fields["tags[1]"])
        assertEquals("3", encoded.fields["count"])

        val upload = GraphRequestExecutor.newPostRequest(null, "me/photos", JSONObject().put("place", "Austin"), null)
        upload.parameters.putString("caption", "Sky")
        // This byte array is the attachment that switches the body to multipart: caption and place
        // still arrive as fields, the bytes as the file "source".
        upload.parameters.putByteArray("source", byteArrayOf(1, 2, 3))
        GraphRequestExecutor.executeBatch(GraphRequestBatch(upload))
        val multipart = server.received("me/photos")
        assertEquals("multipart/form-data; boundary=" + GraphRequestExecutor.MIME_BOUNDARY, multipart.contentType)
        assertEquals("Sky", multipart.fields["caption"])
        assertEquals("Austin", multipart.fields["place"])
        assertArrayEquals(byteArrayOf(1, 2, 3), multipart.files["source"])
    }

    // A POST and two path requests in one batch: each callback gets its own response or error.
    @Test
    fun batchTellsEachCallback() {
        startEndpoint()
        val responses = arrayOfNulls<GraphResponse>(3)
        // Each callback fills its own slot of responses, so every assertion knows which request's
        // response it reads.
        val created = GraphRequestExecutor.newPostRequest(null, "station/42", JSONObject().put("name", "Country FM")) { responses[0] = it }
        val found = GraphRequestExecutor.newGraphPathRequest(null, "station/42") { responses[1] = it }
        val missing = GraphRequestExecutor.newGraphPathRequest(null, "station/7") { responses[2] = it }
        val batch = GraphRequestBatch(created, found, missing)
        var batchDone = false
        batch.addCallback { batchDone = true }

        // executeBatch returns one response per request, three here.
        assertEquals(3, GraphRequestExecutor.executeBatch(batch).size)

        // The POST answers with the id it created, and the path request on the same id reads back
        // the name the POST sent.
        assertEquals("station/42", responses[0]!!.jsonObject!!.getString("id"))
        assertEquals("Country FM", responses[1]!!.jsonObject!!.getString("name"))
        assertNull(responses[1]!!.error)
        // station/7 was never created, so its callback gets an error with code 2500 from the
        // endpoint.
        assertEquals(2500, responses[2]!!.error!!.errorCode)
        // The batch's own callback has also run by the time executeBatch returns.
        assertTrue(batchDone)
    }

    // When the endpoint can't be reached, every request's callback still gets an error.
    @Test
    fun unreachableEndpointErrsEachRequest() {
        // The SDK is left pointed at a stopped server, so connections fail; clearing server keeps
        // tearDown from stopping it again.
        startEndpoint().stop()
        server = null
        val responses = arrayOfNulls<GraphResponse>(2)
        val batch = GraphRequestBatch(
            GraphRequestExecutor.newGraphPathRequest(null, "station/1") { responses[0] = it },
            GraphRequestExecutor.newGraphPathRequest(null, "station/2") { responses[1] = it },
        )
        GraphRequestExecutor.executeBatch(batch)
        assertNotNull(responses[0]!!.error)
        assertNotNull(responses[1]!!.error)
    }

    /**
     * Log priority 3 is Android's DEBUG and 6 is ERROR: success is logged as debug, failure as
     * error with the reason's text appended.
     */
    @Test
    fun appHarbrInitialisationIsLogged() {
        val lines = ArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines.add("$priority $message")
            }
        }
        Timber.plant(tree)
        try {
            GraphRequestExecutor(0).onSuccess()
            GraphRequestExecutor(0).onFailure(InitializationFailureReason("no network"))
        } finally {
            // Uprooted in finally so the collecting tree never stays planted for later tests, even
            // if a call throws.
            Timber.uproot(tree)
        }
        // Only lines mentioning AppHarbr are compared, so other Timber output during the calls
        // cannot break the equality.
        assertEquals(
            listOf("3 AppHarbr SDK Initialized Successfully", "6 AppHarbr SDK Initialization Failed: no network"),
            lines.filter { "AppHarbr" in it },
        )
    }
}

// Stand-in for the service's mobile API server, which can't be had here: a small HTTP server on
// 127.0.0.1 that checks accounts from accounts.tsv beside it, issues and checks session tokens,
// records FCM tokens, checks PIN resets, answers page addresses and stores presigned uploads.
package apistandin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ApiStandInServer(port: Int, accountsFile: File) {
    class Account(val fields: Map<String, String>) {
        val number get() = fields.getValue("account")
        var pin = fields.getValue("pin")
    }

    class Upload(val contentType: String?, val bytes: ByteArray)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val accounts: Map<String, Account> = accountsFile.readLines().filter { it.isNotBlank() }.let { lines ->
        val header = lines.first().split('\t')
        lines.drop(1).map { Account(header.zip(it.split('\t')).toMap()) }.associateBy { it.number }
    }
    private val sessions = ConcurrentHashMap<String, Account>()
    private val pageCodes = ConcurrentHashMap<String, Pair<Account, String>>()
    val fcmTokens = ConcurrentHashMap<String, String>()
    val uploads = ConcurrentHashMap<String, Upload>()
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, mapOf("message" to e.toString()))
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val bytes = exchange.requestBody.readBytes()
        if (exchange.requestMethod == "PUT" && path.startsWith("upload/")) {
            uploads[path] = Upload(exchange.requestHeaders.getFirst("Content-Type"), bytes)
            return reply(exchange, 200, null)
        }
        if (exchange.requestMethod == "GET" && path.startsWith("web/")) {
            val (account, page) = pageCodes[exchange.requestURI.query?.removePrefix("code=")]
                ?: return reply(exchange, 401, mapOf("message" to "This page address is not valid"))
            val html = "<html><body><h1>$page</h1><p>for ${account.fields["name"]}</p></body></html>"
            return reply(exchange, 200, html.toByteArray(), "text/html")
        }
        if (exchange.requestMethod != "POST") return reply(exchange, 405, mapOf("message" to "Method not allowed"))
        @Suppress("UNCHECKED_CAST")
        val body = (gson.fromJson(String(bytes), Map::class.java) ?: emptyMap<String, Any>()) as Map<String, Any?>
        when {
            path == "GetToken" -> signIn(exchange, body)
            path == "ResetPin" -> resetPin(exchange, body)
            else -> {
                val account = sessions[body["token"]]
                    ?: return reply(exchange, 401, mapOf("message" to "Your session has ended, please sign in again"))
                when {
                    path == "FCM" -> {
                        fcmTokens[account.number] = body["fcm_token"].toString()
                        reply(exchange, 200, mapOf("response" to "Notifications are on for this device"))
                    }
                    path.startsWith("Pages_") -> {
                        val code = UUID.randomUUID().toString()
                        pageCodes[code] = account to path
                        reply(exchange, 200, mapOf("response" to "${url}web/$path?code=$code"))
                    }
                    else -> reply(exchange, 404, mapOf("message" to "No such address: $path"))
                }
            }
        }
    }

    private fun signIn(exchange: HttpExchange, body: Map<String, Any?>) {
        val account = accounts[body["username"]]
        if (account == null || account.pin != body["pin"]) {
            return reply(exchange, 200, mapOf("token" to "", "text_to_user" to "The account number or PIN is not right"))
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = account
        val flags = listOf("notify_bin_collection", "notify_service_alerts", "notify_support_ticket", "notify_payments")
        reply(exchange, 200, mapOf(
            "token" to token,
            "base_url" to url,
            "payment_gateway_url" to url + "Pages_Payment",
            "text_to_user" to "Welcome, ${account.fields["name"]}"
        ) + flags.associateWith { account.fields[it] })
    }

    /**
     * The email or the mobile number (digits alone) must be the account's; a new PIN is then
     * made and sent there, which here means printed.
     */
    private fun resetPin(exchange: HttpExchange, body: Map<String, Any?>) {
        val account = accounts[body["username"]]
            ?: return reply(exchange, 404, mapOf("message" to "No account has this number"))
        val given = body["email_phone"]?.toString().orEmpty().trim()
        val to = when {
            given.equals(account.fields["email"], ignoreCase = true) -> account.fields["email"]
            given.isNotEmpty() && given.filter { it.isDigit() } == account.fields["mobile"] -> account.fields["mobile"]
            else -> return reply(exchange, 400, mapOf("message" to "This email or mobile number is not the account's"))
        }
        account.pin = (1000..9999).random().toString()
        println("Stand-in API server: new PIN ${account.pin} for account ${account.number} sent to $to")
        reply(exchange, 200, mapOf("response" to "A new PIN has been sent to $to"))
    }

    private fun reply(exchange: HttpExchange, status: Int, json: Any?) =
        reply(exchange, status, if (json == null) ByteArray(0) else gson.toJson(json).toByteArray(), "application/json")

    private fun reply(exchange: HttpExchange, status: Int, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

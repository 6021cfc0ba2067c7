#!/usr/bin/env python3
"""Stand-in server for the hosts the app names (they can't be reached here).

It is an HTTP proxy that answers for every host itself: GET serves files from files/ by path
(the text file of cdn.game.example, the privacy pages); POST /adCtrl/agd/conf answers Switch2's
config request from switch.json: {"code":0,"data":{...}} for a known id, code 1 otherwise. HTTPS
(CONNECT) is answered with a certificate it makes for config.example and cdn.game.example, and a
Java trust store holding it. The app reaches it only through JVM settings, printed at start.

Usage: python3 stubs/server/stub_server.py [port] [work folder]   (defaults: 8089, target/stub-server)
"""
import http.server, json, os, ssl, subprocess, sys, urllib.parse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
WORK = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else "target/stub-server")


def make_certificate():
    os.makedirs(WORK, exist_ok=True)
    cert, key, trust = (os.path.join(WORK, n) for n in ("cert.pem", "key.pem", "trust.jks"))
    if not os.path.exists(trust):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "365",
                        "-keyout", key, "-out", cert, "-subj", "/CN=config.example",
                        "-addext", "subjectAltName=DNS:config.example,DNS:cdn.game.example"],
                       check=True, capture_output=True)
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert,
                        "-keystore", trust, "-storepass", "changeit"], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context, trust


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_CONNECT(self):
        self.send_response(200, "Connection established")
        self.end_headers()
        self.wfile.flush()
        tls = self.server.tls.wrap_socket(self.connection, server_side=True)
        Handler(tls, self.client_address, self.server)
        self.close_connection = True

    def do_GET(self):
        path = os.path.normpath(urllib.parse.urlsplit(self.path).path).lstrip("/")
        file = os.path.join(HERE, "files", path)
        if path.startswith("..") or not os.path.isfile(file):
            return self.answer(404, b"not found", "text/plain")
        with open(file, "rb") as f:
            body = f.read()
        self.answer(200, body, "text/html; charset=utf-8" if file.endswith(".html") else "text/plain; charset=utf-8")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if urllib.parse.urlsplit(self.path).path != "/adCtrl/agd/conf":
            return self.answer(404, b"not found", "text/plain")
        try:
            key = json.loads(body).get("id")
        except ValueError:
            key = None
        with open(os.path.join(HERE, "switch.json"), encoding="utf-8") as f:
            configs = json.load(f)
        reply = {"code": 0, "data": configs[key]} if key in configs else {"code": 1, "msg": "unknown id: %s" % key}
        self.answer(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")


if __name__ == "__main__":
    server = http.server.ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    server.tls, trust = make_certificate()
    print("stub server on port %d; point the app at it with these JVM settings:" % PORT)
    print("-Dhttp.proxyHost=localhost -Dhttp.proxyPort=%d -Dhttps.proxyHost=localhost -Dhttps.proxyPort=%d "
          "-Djavax.net.ssl.trustStore=%s -Djavax.net.ssl.trustStorePassword=changeit" % (PORT, PORT, trust), flush=True)
    server.serve_forever()

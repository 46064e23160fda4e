#!/usr/bin/env python3
"""Stand-in for the port's web server, which can't be had here.

A small working HTTP server that answers every address the app calls, from a JSON data file:
the information, CCTV, schedule, ship and tracking lists, the page of every ship, and the files
under htdocs/ (where the app maps the server's D:\\AppServ\\htdocs). The logins that each address
takes come from the data file's "logins"; an address with none there is open.

    python3 stubs/port_server.py [port] [data file]      (8080 and stubs/port_data.json by default)
"""
import base64
import datetime
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
HTDOCS = os.path.join(HERE, "htdocs")
TYPES = {".jpg": "image/jpeg", ".png": "image/png", ".mp4": "video/mp4", ".html": "text/html"}


def listing(key, items):
    return {"success": True, key: items} if items else {"success": False}


class PortHandler(BaseHTTPRequestHandler):
    data = {}

    def do_GET(self):
        url = urlsplit(self.path)
        path = unquote(url.path).rstrip("/") or "/"
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        login = self.data.get("logins", {}).get(path)
        if login and self.headers.get("Authorization") != basic(*login):
            return self.send_json(401, {"success": False, "error": "login refused"})
        if path == "/informasi/format/json":
            self.send_json(200, listing("infoDetail", self.data["informasi"]))
        elif path == "/cctv/format/json":
            self.send_json(200, listing("nvrcctv", self.data["cctv"]))
        elif path in ("/jadwal", "/schedule"):
            self.send_schedule(query.get("portId"), query.get("scheduleDate"))
        elif path == "/ship/format/json":
            self.send_json(200, listing("tracking", [{"vname": s["vname"]} for s in self.data["ships"]]))
        elif path == "/tracking/format/json":
            name = query.get("shipName")
            ships = [s for s in self.data["ships"] if name is None or s["vname"] == name]
            self.send_json(200, listing("tracking", ships))
        elif path == "/tracking":
            self.send_page()
        else:
            self.send_file(path)

    def send_schedule(self, port, date):
        timetable = self.data["timetables"].get(port)
        if timetable is None:
            return self.send_json(404, {"portName": port, "error": "port not found"})
        date = date or datetime.date.today().isoformat()
        departures = [dict(entry, departureDate=date) for entry in timetable]
        self.send_json(200, {"portName": port, "scheduleList": departures})

    def send_page(self):
        rows = "".join(
            "<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>"
            % tuple(html.escape(str(s[k])) for k in ("vname", "lat", "long", "destination"))
            for s in self.data["ships"])
        page = ("<html><head><title>All Ship</title></head><body><h3>All Ship</h3><table>"
                "<tr><th>Ship</th><th>Lat</th><th>Long</th><th>Destination</th></tr>%s"
                "</table></body></html>" % rows)
        self.send_body(200, "text/html; charset=utf-8", page.encode("utf-8"))

    def send_file(self, path):
        file = os.path.realpath(os.path.join(HTDOCS, path.lstrip("/")))
        if not file.startswith(HTDOCS + os.sep) or not os.path.isfile(file):
            return self.send_json(404, {"success": False, "error": "not found"})
        with open(file, "rb") as f:
            body = f.read()
        kind = TYPES.get(os.path.splitext(file)[1].lower(), "application/octet-stream")
        self.send_body(200, kind, body)

    def send_json(self, status, value):
        self.send_body(status, "application/json", json.dumps(value).encode("utf-8"))

    def send_body(self, status, kind, body):
        # Every answer carries a body: Volley needs one to tell its error types apart.
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def basic(user, password):
    return "Basic " + base64.b64encode(("%s:%s" % (user, password)).encode("utf-8")).decode("ascii")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "port_data.json")
    with open(data_file, encoding="utf-8") as f:
        PortHandler.data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), PortHandler)
    print("port server on http://localhost:%d from %s" % (port, data_file), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

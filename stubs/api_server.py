#!/usr/bin/env python3
"""A small replacement of the shop's server, for running the app on this machine: the real backend
can't be had here. It keeps to ../shared/api.md as the app calls it, in memory, Python's standard
library only, on 127.0.0.1:

    python3 stubs/api_server.py [--port 8080]

then start the app with -Dapi.base.url=http://127.0.0.1:8080/api/v1/ (any path prefix works). The
catalogue comes from products.json beside this file; product.png is served for every img_url.
"""
import argparse
import json
import os
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Refused(Exception):
    """An answer with status false; the message says what was missing or unknown."""


class Shop:
    def __init__(self, products):
        self.products = {p["id"]: p for p in products}
        self.users = {}          # id -> {id, name, mobile}
        self.lines = {}          # cart line id -> {id, user_id, product_id, quantity}
        self.orders = {}         # id -> order
        self.notifications = []  # {id, user_id, message, date, read}
        self.last_ids = {}       # kind -> the last id given out
        self.lock = threading.Lock()

    def new_id(self, kind):
        self.last_ids[kind] = self.last_ids.get(kind, 0) + 1
        return str(self.last_ids[kind])

    def user(self, params):
        user = self.users.get(str(params.get("user_id", "")))
        if user is None:
            raise Refused("unknown user: %s" % params.get("user_id"))
        return user

    def product(self, product_id, base):
        product = self.products.get(str(product_id))
        if product is None:
            raise Refused("unknown product: %s" % product_id)
        return dict(product, img_url=base + "images/%s.png" % product["id"])

    def register(self, params, base):
        name, mobile = params.get("name"), params.get("mobile")
        if not name or not mobile:
            raise Refused("name and mobile are required")
        for user in self.users.values():
            if user["mobile"] == mobile:
                return user, "Welcome back"
        user = {"id": self.new_id("user"), "name": name, "mobile": mobile}
        self.users[user["id"]] = user
        return user, "Signed up"

    def all_products(self, params, base):
        return [self.product(pid, base) for pid in self.products], "Products"

    def user_lines(self, user):
        return [line for line in self.lines.values() if line["user_id"] == user["id"]]

    def cart_add(self, params, base):
        user = self.user(params)
        product = self.product(params.get("product_id"), base)
        try:
            change = int(params.get("quantity"))
        except (TypeError, ValueError):
            raise Refused("quantity must be a whole number: %s" % params.get("quantity"))
        line = self.lines.get(str(params.get("id", "")))
        if line is None or line["user_id"] != user["id"]:
            line = next((l for l in self.user_lines(user) if l["product_id"] == product["id"]), None)
        if line is None:
            line = {"id": self.new_id("line"), "user_id": user["id"], "product_id": product["id"], "quantity": 0}
            self.lines[line["id"]] = line
        line["quantity"] += change
        return None, "Cart updated"

    def cart(self, params, base):
        lines = []
        for line in self.user_lines(self.user(params)):
            product = self.product(line["product_id"], base)
            lines.append({"id": line["id"], "product_id": product["id"], "product_name": product["name"],
                          "weight": product["weight"], "unit": product["unit"], "price": product["price"],
                          "quantity": line["quantity"], "img_url": product["img_url"]})
        return lines, "Cart"

    def cart_count(self, params, base):
        return {"count": len(self.user_lines(self.user(params)))}, "Cart count"

    def cart_remove(self, params, base):
        if self.lines.pop(str(params.get("id", "")), None) is None:
            raise Refused("unknown cart line: %s" % params.get("id"))
        return None, "Removed from cart"

    def place_order(self, params, base):
        user = self.user(params)
        ids = [i for i in str(params.get("product_ids", "")).split(",") if i]
        quantities = [q for q in str(params.get("quantities", "")).split(",") if q]
        if not ids or len(ids) != len(quantities):
            raise Refused("product_ids and quantities must pair up")
        products = [self.product(i, base) for i in ids]
        if not params.get("pick_up_time") or not params.get("total_bill"):
            raise Refused("total_bill and pick_up_time are required")
        now = datetime.now().strftime("%Y-%m-%d %H:%M:%S")
        order = {"id": self.new_id("order"), "user_id": user["id"], "product_ids": ",".join(ids),
                 "quantities": ",".join(quantities), "total_bill": str(params["total_bill"]),
                 "order_date": now, "pick_up_time": str(params["pick_up_time"]) + ":00",
                 "img_url": products[0]["img_url"]}
        self.orders[order["id"]] = order
        for line in self.user_lines(user):
            del self.lines[line["id"]]
        self.notifications.append({"id": self.new_id("notification"), "user_id": user["id"], "date": now, "read": False,
                                   "message": "Order ORD%s of Rs. %s is placed for pick-up at %s"
                                              % (order["id"], order["total_bill"], params["pick_up_time"])})
        return order, "Order placed"

    def my_orders(self, params, base):
        user = self.user(params)
        orders = [o for o in self.orders.values() if o["user_id"] == user["id"]]
        return sorted(orders, key=lambda o: int(o["id"]), reverse=True), "Orders"

    def order_detail(self, params, base):
        order = self.orders.get(str(params.get("order_id", "")))
        if order is None:
            raise Refused("unknown order: %s" % params.get("order_id"))
        items = []
        for product_id, quantity in zip(order["product_ids"].split(","), order["quantities"].split(",")):
            items.append(dict(self.product(product_id, base), quantity=int(quantity)))
        return items, "Order detail"

    def user_notifications(self, user):
        return [n for n in reversed(self.notifications) if n["user_id"] == user["id"]]

    def notification_list(self, params, base):
        user = self.user(params)
        try:
            page, limit = int(params.get("page", 1)), int(params.get("limit", 10))
        except (TypeError, ValueError):
            raise Refused("page and limit must be whole numbers")
        if page < 1 or limit < 1:
            raise Refused("page and limit start at 1")
        chosen = self.user_notifications(user)[(page - 1) * limit:page * limit]
        return [{"id": n["id"], "message": n["message"], "date": n["date"]} for n in chosen], "Notifications"

    def read_notifications(self, params, base):
        for notification in self.user_notifications(self.user(params)):
            notification["read"] = True
        return None, "Notifications read"


ENDPOINTS = {
    "user/register": Shop.register,
    "product/products": Shop.all_products,
    "cart/add": Shop.cart_add,
    "cart/getcart": Shop.cart,
    "cart/cartcount": Shop.cart_count,
    "cart/remove": Shop.cart_remove,
    "order/add_v2": Shop.place_order,
    "order/my_orders": Shop.my_orders,
    "order/order_detail": Shop.order_detail,
    "get-notification-list": Shop.notification_list,
    "read-notification": Shop.read_notifications,
}


class Handler(BaseHTTPRequestHandler):
    shop = None

    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.endswith(".png"):
            with open(os.path.join(HERE, "product.png"), "rb") as image:
                self.send(200, image.read(), "image/png")
        else:
            self.send(404, b"not found", "text/plain")

    def do_POST(self):
        path = self.path.split("?")[0]
        name = next((n for n in ENDPOINTS if path.endswith("/" + n)), None)
        if name is None:
            return self.send(404, b"not found", "text/plain")
        prefix = path[:len(path) - len(name)]
        base = "http://%s%s" % (self.headers.get("Host", "127.0.0.1"), prefix)
        try:
            length = int(self.headers.get("Content-Length") or 0)
            params = json.loads(self.rfile.read(length) or b"{}")
            if not isinstance(params, dict):
                raise Refused("the body must be a JSON object")
            with self.shop.lock:
                data, message = ENDPOINTS[name](self.shop, params, base)
            answer = {"status": True, "message": message, "data": data}
        except Refused as refused:
            answer = {"status": False, "message": str(refused), "data": None}
        except ValueError:
            answer = {"status": False, "message": "the body is not JSON", "data": None}
        self.send(200, json.dumps(answer).encode(), "application/json")


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    port = parser.parse_args().port
    with open(os.path.join(HERE, "products.json")) as catalogue:
        Handler.shop = Shop(json.load(catalogue))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("shop API replacement on http://127.0.0.1:%d/api/v1/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

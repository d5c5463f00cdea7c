#!/usr/bin/env python3
"""Writes the placeholder pictures of the shipped template data (src/main/assets/template/):
small PNGs of one solid shape each. Run from the project's root: python3 tools/template_pics.py"""
import os, struct, zlib

ROOT = "src/main/assets/template"

def png(path, size, colour, shape):
    r, g, b = colour
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            if shape == "circle":
                inside = (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0) ** 2
            elif shape == "ring":
                d = ((x - c) ** 2 + (y - c) ** 2) ** 0.5
                inside = d <= size / 2.0 and (d >= size / 2.0 - size / 7.0 or d <= size * 3 / 14.0)
            elif shape == "frame":
                m = size / 7.0
                inside = not (m <= x < size - m and m <= y < size - m) or \
                    (2 * m <= x < size - 2 * m and 2 * m <= y < size - 2 * m)
            else:
                inside = True
            row += bytes([r, g, b, 255]) if inside else bytes([0, 0, 0, 0])
        rows.append(bytes(row))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b"")
    os.makedirs(os.path.dirname(os.path.join(ROOT, path)), exist_ok=True)
    with open(os.path.join(ROOT, path), "wb") as f:
        f.write(data)

BLACK, BLUE, RED, GREEN, ORANGE = (0, 0, 0), (30, 136, 229), (229, 57, 53), (67, 160, 71), (251, 140, 0)
png("point/square.png", 48, BLACK, "square")
png("point/round.png", 48, BLACK, "circle")
png("point/dot.png", 48, BLUE, "circle")
png("eye/square.png", 70, BLACK, "frame")
png("eye/round.png", 70, BLACK, "ring")
png("eye/round_red.png", 70, RED, "ring")
png("logo/blue.png", 64, BLUE, "circle")
png("logo/red.png", 64, RED, "square")
png("logo/green.png", 64, GREEN, "circle")
png("back/orange.png", 96, ORANGE, "square")
png("back/green.png", 96, GREEN, "square")
png("fore/blue.png", 96, BLUE, "square")
png("fore/red.png", 96, RED, "square")

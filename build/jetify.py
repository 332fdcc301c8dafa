#!/usr/bin/env python3
# What an Android build's Jetifier does to a library's classes, for the names this build needs:
# ARouter 1.5.2's navigator tests a routed fragment against the support library's Fragment and
# hands it its arguments through it; Jetifier rewrites that name to androidx's Fragment. Rewrites
# the class files given in place (their constant pools' names); a second run changes nothing.
import re
import struct
import sys

NAMES = {rb'android/support/v4/app/Fragment': rb'androidx/fragment/app/Fragment'}


def jetify(path):
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i, k = 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in NAMES.items():
                text = re.sub(re.escape(old) + rb'(?![A-Za-z0-9_$])', new, text)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            out += data[i:i + 5]
            i += 5
        elif tag in (5, 6):
            out += data[i:i + 9]
            i += 9
            k += 1
        elif tag in (7, 8, 16, 19, 20):
            out += data[i:i + 3]
            i += 3
        elif tag == 15:
            out += data[i:i + 4]
            i += 4
        else:
            raise ValueError('%s: unknown constant tag %d' % (path, tag))
        k += 1
    out += data[i:]
    if bytes(out) != data:
        open(path, 'wb').write(out)


for name in sys.argv[1:]:
    jetify(name)

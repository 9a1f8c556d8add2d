#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource defined under src/main/res that
ResourceIds.java names to the id given there, so aapt's R and ResourceIds agree.
Run from the repo root after adding or removing resources."""
import os, re, xml.etree.ElementTree as ET

RES = "src/main/res"
TYPES = {"AnimRes": "anim", "ArrayRes": "array", "AttrRes": "attr", "ColorRes": "color", "DimenRes": "dimen",
         "DrawableRes": "drawable", "IdRes": "id", "LayoutRes": "layout", "StringRes": "string", "StyleRes": "style"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "array": "array",
              "string-array": "array", "integer-array": "array", "attr": "attr"}

ids = {}
kind = None
for line in open("src/main/java/com/obnelin/dothing/ResourceIds.java", encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = TYPES.get(m.group(1))
    m = re.search(r"public static final int (\w+) = (\d+);", line)
    if m and kind:
        ids[(kind, m.group(1))] = int(m.group(2))

defined = set()
for folder in sorted(os.listdir(RES)):
    rtype = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        if rtype == "values":
            if name == "public.xml":
                continue
            for el in ET.parse(path).getroot().iter():
                if el.tag in VALUE_TAGS and "name" in el.attrib and not el.attrib["name"].startswith("android:"):
                    defined.add((VALUE_TAGS[el.tag], el.attrib["name"]))
                elif el.tag == "item" and el.attrib.get("type") == "id":
                    defined.add(("id", el.attrib["name"]))
        else:
            defined.add((rtype, name.split(".")[0]))
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                defined.update(("id", n) for n in re.findall(r'"@\+id/(\w+)"', text))

with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by .ci/public_xml.py -->\n<resources>\n')
    for (rtype, name) in sorted(defined & ids.keys(), key=lambda k: ids[k]):
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (rtype, name, ids[(rtype, name)]))
    out.write("</resources>\n")

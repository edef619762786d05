#!/usr/bin/env python3
"""Writes the manifest the build links: src/main/AndroidManifest.xml less the components whose
class is not in the build yet (on the list of sources left out), and less the Application's name
while its class is not in.   filter-manifest.py IN OUT BUILD_SRC"""
import os, re, sys

src, out, build = sys.argv[1:4]
text = open(src, encoding="utf-8").read()
pkg = re.search(r'package="([^"]+)"', text).group(1)


def in_build(name):
    if name.startswith("."):
        name = pkg + name
    if name.startswith("androidx."):  # AndroidX's (stubs/androidx holds a few of its classes)
        return True
    path = os.path.join(build, *name.split("."))
    if os.path.exists(path + ".java") or os.path.exists(path + ".kt"):
        return True
    folder, simple = os.path.split(path)
    if os.path.isdir(folder):  # a Kotlin file may hold a class under another file name
        for f in os.listdir(folder):
            if f.endswith(".kt") and re.search(r"\bclass\s+" + simple + r"\b",
                                               open(os.path.join(folder, f), encoding="utf-8").read()):
                return True
    return not os.path.isdir(os.path.join(build, name.split(".")[0]))  # a library's class


def component(m):
    name = re.search(r'android:name="([^"]+)"', m.group(0)).group(1)
    return m.group(0) if in_build(name) else ""


text = re.sub(r'[ \t]*<(activity|service|receiver|provider)\b[^>]*?/>[ \t]*\n?', component, text, flags=re.S)
text = re.sub(r'[ \t]*<(activity|service|receiver|provider)\b[^>]*?[^/]>.*?</\1>[ \t]*\n?', component, text, flags=re.S)
app = re.search(r'<application\b[^>]*?android:name="([^"]+)"', text, flags=re.S)
if app and not in_build(app.group(1)):
    text = text.replace('android:name="%s"' % app.group(1), "", 1)
open(out, "w", encoding="utf-8").write(text)

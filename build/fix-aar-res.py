#!/usr/bin/env python3
"""Makes the AARs' value resources readable by Debian's aapt (the old aapt, not aapt2): an
<id name="x"/> becomes <item type="id" name="x"/>, and an attribute listed twice in one
declare-styleable is kept once, and a framework attribute named in a styleable is not given a
format again. Framework attributes named after it on the command line (newer than Debian's
framework-res) are left out of the styleables."""
import re, sys, glob

def dedupe(block):
    seen = set()
    def keep(m):
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return m.group(0)
    block = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', block)
    return re.sub(r'<attr name="[^"]+"(?:\s*/>|[^>]*>.*?</attr>)', keep, block, flags=re.S)

drop = sys.argv[2:]
for path in glob.glob(sys.argv[1] + '/*/res/values*/*.xml'):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    for name in drop:
        new = re.sub(r'\s*<attr name="android:' + name + r'"\s*/>', '', new)
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', lambda m: dedupe(m.group(0)), new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)

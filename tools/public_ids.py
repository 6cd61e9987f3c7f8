#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: a <public> line for every resource under src/main/res
(ids excepted: ids.xml holds theirs) with the number that the R classes give its name, so aapt places
each resource at the number the code compiles against. Usage: python3 tools/public_ids.py"""
import os, re, subprocess, sys

top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(top)
numbers = {}
for r in ('com/pelmebex/sanguo/R.java', 'com/pelmebex/sanguo15/wugwan/R.java', 'com/cyberio/R.java'):
    cls = None
    for line in open('src/main/java/' + r, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            cls = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and cls != 'styleable':
            numbers.setdefault((cls, m.group(1)), int(m.group(2), 0))
found = set()
res = 'src/main/res'
for d in sorted(os.listdir(res)):
    typ = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        if typ != 'values':
            found.add((typ, f.split('.')[0]))
        elif f not in ('public.xml', 'ids.xml'):
            text = open(path, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|style|string-array|integer-array|array|item|declare-styleable|attr)\b[^>]*?\bname="([^"]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
                if tag == 'item':
                    m = re.search(r'<item\b[^>]*type="(\w+)"[^>]*name="%s"' % re.escape(name), text) or \
                        re.search(r'<item\b[^>]*name="%s"[^>]*type="(\w+)"' % re.escape(name), text)
                    t = m.group(1) if m else None
                if t and t != 'id':
                    found.add((t, name.replace('.', '_')))
lines, missing = [], []
for typ, name in sorted(found):
    n = numbers.get((typ, name))
    if n is None:
        missing.append('%s/%s' % (typ, name))
    else:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, n))
tmp = os.path.join(res, 'values', '.public.%d' % os.getpid())
open(tmp, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
os.replace(tmp, os.path.join(res, 'values', 'public.xml'))
print('%d public lines' % len(lines))
if missing:
    print('not in any R (they take a free slot):', ' '.join(missing))

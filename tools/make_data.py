#!/usr/bin/env python3
"""Build src/main/res/raw/data.db, the word database bundled with the app.

Words, glosses and examples come from WordNet (Debian package wordnet-base,
/usr/share/wordnet); usage counts come from its cntlist.rev; IPA comes from
espeak-ng. Output is deterministic. Run from the repository root:

    python3 tools/make_data.py
"""
import collections
import os
import re
import sqlite3
import subprocess

WN = '/usr/share/wordnet'
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'raw', 'data.db')
POS = [('noun', 'n.'), ('verb', 'v.'), ('adj', 'adj.'), ('adv', 'adv.')]
N_NORMAL, N_IMPORTANT, N_PHRASE = 4050, 577, 315

# Usage of a lemma: sum of tag counts of all its senses.
usage = collections.Counter()
with open(f'{WN}/cntlist.rev') as f:
    for line in f:
        key, _, cnt = line.split()
        usage[key.split('%')[0]] += int(cnt)

# index[pos][lemma] = synset offsets (most used first); gloss[pos][offset] = gloss text.
index, gloss = {}, {}
for pos, _ in POS:
    index[pos], gloss[pos] = {}, {}
    with open(f'{WN}/index.{pos}') as f:
        for line in f:
            if not line.startswith(' '):
                p = line.split()
                index[pos][p[0]] = p[-int(p[2]):]
    with open(f'{WN}/data.{pos}') as f:
        for line in f:
            if not line.startswith(' '):
                gloss[pos][line[:8]] = line.split(' | ', 1)[1].strip()

EXAMPLE_START = re.compile(r'(;\s*e\.g\.)?[;:,]\s*"')


def split_gloss(text):
    """Return (definition, examples): examples are the quoted parts after the definition."""
    m = EXAMPLE_START.search(text)
    if not m:
        return text.replace('#', '').strip().rstrip(';').strip(), []
    definition = text[:m.start()].replace('#', '').strip().rstrip(';').strip()
    examples = [e.replace('#', '').strip() for e in text[m.start():].split('"')[1::2]]
    return definition, [e for e in examples if e]


def explain(lemma):
    parts = []
    for pos, label in POS:
        if lemma in index[pos]:
            parts.append(f'{label} {split_gloss(gloss[pos][index[pos][lemma][0]])[0]}')
    return '#'.join(parts)


def examples(lemma):
    found = [e for pos, _ in POS for off in index[pos].get(lemma, [])
             for e in split_gloss(gloss[pos][off])[1]]
    has_word = re.compile(r'\b' + lemma.replace('_', ' '), re.I)
    found.sort(key=lambda e: not has_word.search(e))  # stable: keeps sense order
    return '#'.join(found[:3])


def top(lemmas, n):
    return sorted(lemmas, key=lambda w: (-usage[w], w))[:n]


all_lemmas = set().union(*index.values())
normal = top([w for w in all_lemmas if re.fullmatch('[a-z]+', w)], N_NORMAL)
important = top([w for w in normal if examples(w)], N_IMPORTANT)
phrases = top([w for w in all_lemmas if re.fullmatch('[a-z]+(_[a-z]+)+', w)], N_PHRASE)
normal.sort()
important.sort()
phrases.sort(key=lambda w: (w.replace('_', ' '), w))

# IPA for all words in one espeak-ng call, one word per line.
ipa_lines = subprocess.run(['espeak-ng', '-q', '--ipa'], input='\n'.join(normal) + '\n',
                           capture_output=True, text=True, check=True).stdout.strip('\n').split('\n')
assert len(ipa_lines) == len(normal), (len(ipa_lines), len(normal))
sound = {w: s.strip() for w, s in zip(normal, ipa_lines)}

tmp = OUT + '.tmp'
if os.path.exists(tmp):
    os.remove(tmp)
db = sqlite3.connect(tmp)
db.executescript('''
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE cet_four_normal (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, sound TEXT NOT NULL,
    explain TEXT NOT NULL, newwordid INTEGER DEFAULT 0);
CREATE TABLE cet_four_important_word (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, sound TEXT NOT NULL,
    explain TEXT NOT NULL, instance TEXT NOT NULL, newwordid INTEGER DEFAULT 0);
CREATE TABLE cet_four_phrase (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, explain TEXT NOT NULL,
    newwordid INTEGER DEFAULT 0);
''')
db.execute('INSERT INTO android_metadata VALUES (?)', ('en_US',))
db.executemany('INSERT INTO cet_four_normal VALUES (?, ?, ?, ?, 0)',
               [(i, w, sound[w], explain(w)) for i, w in enumerate(normal, 1)])
db.executemany('INSERT INTO cet_four_important_word VALUES (?, ?, ?, ?, ?, 0)',
               [(i, w, sound[w], explain(w), examples(w)) for i, w in enumerate(important, 1)])
db.executemany('INSERT INTO cet_four_phrase VALUES (?, ?, ?, 0)',
               [(i, w.replace('_', ' '), explain(w)) for i, w in enumerate(phrases, 1)])
db.commit()
db.execute('VACUUM')
db.close()
os.replace(tmp, OUT)
print(f'wrote {os.path.normpath(OUT)}: {len(normal)} words, {len(important)} important, {len(phrases)} phrases')

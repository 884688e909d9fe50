package com.calvitia.magicbrush;

/** The key a {@link CachedImage} is cached under. */
interface Key {
}

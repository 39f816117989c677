package app.cart2

/** What Context.bind() hands out: a text helper bound to one context. Its callers use no member. */
interface TextHelperView

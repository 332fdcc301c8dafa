/*
 * An empty class with no fields and no @Keep annotation.
 */
package com.dji.store.basic.ladder.event

class RecommendationEvent

/*
 * Empty event class that carries no data, only its type.
 */
package com.dji.store.basic.ladder.event;

public class EnvChangeEvent {}

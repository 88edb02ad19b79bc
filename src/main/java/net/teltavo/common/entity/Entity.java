/*
 * Empty base class with no fields or methods.
 */
package net.teltavo.common.entity;

public class Entity {
}

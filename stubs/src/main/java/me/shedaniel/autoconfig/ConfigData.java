// Stand-in for AutoConfig's ConfigData; not AutoConfig's code.
package me.shedaniel.autoconfig;

/** A config class: its public fields are the options. */
public interface ConfigData {
}

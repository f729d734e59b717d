// Stand-in for Mojang's DataFixerUpper Type: only the type, for BlockEntityType.Builder.build(null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

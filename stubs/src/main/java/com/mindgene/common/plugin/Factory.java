// Stand-in for the host program's plugin factory type.
package com.mindgene.common.plugin;

import java.util.List;

public interface Factory<T> {
	List<T> getPlugins();
}

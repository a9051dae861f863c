// A value kept by a forwarding collector.
package Y4

class K_2

// A value kept by a forwarding collector.
package f0

class e_2
